/*
 * Blocks the assist structure for all of the activity's windows when the system asks for assist
 * data, then logs how many were blocked. Root views come from the decor view and, through
 * reflection, from the global window manager's root list for the activity token. A LinkedHashSet
 * drops duplicates, and each step is wrapped so a failure only lowers the count.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import app.sync.AssistLogger

/**
 * AssistStructureReporter: bloqueia a estrutura de tela enviada ao assistente
 * em todas as janelas da atividade e registra quantas foram bloqueadas.
 */
class AssistStructureReporter(
    val logger: AssistLogger
) : Application.OnProvideAssistDataListener {
    override fun onProvideAssistData(activity: Activity?, data: Bundle?) {
        var blocked = 0
        if (activity != null) {
            val candidates = LinkedHashSet<View>()
            runCatching { activity.window?.peekDecorView()?.let { candidates.add(it) } }
            runCatching {
                // These methods are reached by reflection; if any lookup or call throws, this
                // whole block is skipped and only the decor view remains.
                val tokenMethod = Activity::class.java.getMethod("getActivityToken")
                val token = tokenMethod.invoke(activity) as? android.os.IBinder
                val managerClass = Class.forName("android.view.WindowManagerGlobal")
                val manager = managerClass.getMethod("getInstance").invoke(null)
                val rootViews = managerClass.getMethod("getRootViews", android.os.IBinder::class.java)
                    .invoke(manager, token) as? List<*>
                rootViews.orEmpty().forEach { root ->
                    val view = root?.javaClass?.getMethod("getView")?.invoke(root) as? View
                    if (view != null) candidates.add(view)
                }
            }
            for (view in candidates) {
                // A view counts as blocked only when the reflective call returns without throwing,
                // so the count can be lower than the number of candidates.
                val ok = runCatching {
                    View::class.java.getMethod(
                        "setAssistBlocked",
                        java.lang.Boolean.TYPE
                    ).invoke(view, true)
                }.isSuccess
                if (ok) blocked++
            }
        }
        runCatching { logger.log("estrutura da tela para o assistente: $blocked janela(s) sem estrutura") }
    }
}
