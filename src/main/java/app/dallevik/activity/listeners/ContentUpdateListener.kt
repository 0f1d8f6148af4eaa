/*
 * Callback that receives four string sets describing one content data update.
 */
package app.dallevik.activity.listeners

import java.util.HashSet

interface ContentUpdateListener {
    fun onDataUpdate(authorsSet: HashSet<String>, statesSet: HashSet<String>, annotationsStates: HashSet<String>, updatesSet: HashSet<String>)
}
