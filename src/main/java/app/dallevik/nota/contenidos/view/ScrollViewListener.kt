package app.dallevik.nota.contenidos.view

/**
 * Receives the new offsets, then the previous ones, after each scroll change.
 */
interface ScrollViewListener { fun onScrollChanged(scrollView: CustomScrollViewExt, x: Int, y: Int, oldx: Int, oldy: Int) }
