/*
 * Callback contract that reports scroll offset changes of a CustomScrollViewExt to an observer.
 */
package app.dallevik.activity.listeners

import app.dallevik.activity.widgets.CustomScrollViewExt

interface ScrollViewListener { fun onScrollChanged(scrollView: CustomScrollViewExt, x: Int, y: Int, oldx: Int, oldy: Int) }
