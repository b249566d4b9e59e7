// Stand-in for Fresco's caller context object (opaque; passed along with a cache lookup).
package app.ui

class RenderContext
