package velrato.android.common.domain.branding

/** The brand colour, as an ARGB Int. */
class PrimaryColor(val color: Int)
