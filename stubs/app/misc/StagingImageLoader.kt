// Stand-in for Fresco's BufferedDiskCache (a disk cache chosen per image request).
package app.misc

class StagingImageLoader
