// Stand-in for Fresco's ImageRequest as far as its cache choice goes.
package app.image

class ImageConfig(val sizeType: SizeType)
