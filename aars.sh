#!/bin/bash
# Run by Maven first: the AARs' classes into target/classes, then R and Robolectric's apk by aapt.
set -e
t=target s= p=
mkdir -p $t/classes/com/android/tools $t/gen $t/aar
for c in androidx.activity:activity{,-compose}:1.9.3 androidx.arch.core:core-runtime:2.2.0 \
  androidx.compose.{animation:animation{,-core},foundation:foundation{,-layout},runtime:runtime{,-saveable}}-android:1.7.6 \
  androidx.compose.material:material-{icons-core,ripple}-android:1.7.6 androidx.compose.material3:material3-android:1.3.1 \
  androidx.compose.ui:ui{,-geometry,-graphics,-text,-unit,-util}-android:1.7.6 androidx.core:core:1.13.1 \
  androidx.customview:customview-poolingcontainer:1.0.0 androidx.emoji2:emoji2:1.3.0 androidx.savedstate:savedstate:1.2.1 \
  androidx.lifecycle:lifecycle-runtime{,-compose}-android:2.8.3 androidx.lifecycle:lifecycle-viewmodel{,-savedstate}:2.6.1 \
  androidx.test:monitor:1.8.0; do
  IFS=: read g a v <<< $c
  f=~/.m2/repository/${g//.//}/$a/$v/$a-$v.aar
  [ -f $f ] || mvn -q dependency:get -Dtransitive=false -Dartifact=$c:aar
  d=$t/aar/$a; unzip -qo $f -d $d
  unzip -qo $d/classes.jar -d $t/classes
  [ -d $d/res ] || continue
  find $d/res -name '*.xml' -exec sed -i -e '/android:lStar/d' -e 's/<id name=/<item type="id" name=/' {} +
  s="$s -S $d/res" p="$p:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res $s --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${p#:} -J $t/gen -F $t/res.apk
javac -d $t/classes $(find $t/gen -name '*.java')
echo android_resource_apk=$t/res.apk > $t/classes/com/android/tools/test_config.properties
