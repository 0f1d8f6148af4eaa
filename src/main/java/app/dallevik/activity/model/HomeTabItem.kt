package app.dallevik.activity.model

/**
 * A simple model to represent a tab item on the Home screen.
 *
 * @param title The display title of the tab.
 * @param isSelected Whether this tab is currently selected/active.
 */
data class HomeTabItem(
    val title: String,
    var isSelected: Boolean,
)
