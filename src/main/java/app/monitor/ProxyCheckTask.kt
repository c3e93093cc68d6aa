/*
 * Runs one of four jobs chosen by mode. Mode 0 starts a new pool thread that runs mode 1, which
 * opens SearchEntry. Mode 2 shows a long toast warning that the app will not contact the panel
 * while a monitoring program or proxy is on the device. Mode 3 asks the SessionRepository, taken
 * from the DI entry point, to refresh its bootstrap.
 */
package app.monitor

import android.content.Context
import android.widget.Toast
import app.di.SingletonComponentImpl
import app.ui.details.DetailsScreenKt
import com.zenvaria.tv.data.repository.SessionRepository
import com.zenvaria.tv.primehub.PrimeHubSessaoDoAparelhoProvider
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ProxyCheckTask(val context: Context, val mode: Int) : Runnable {

	/**
	 * The provider argument is ignored. This constructor always selects mode 3, the session
	 * refresh.
	 */
	constructor(provider: PrimeHubSessaoDoAparelhoProvider, context: Context) : this(context, 3)

	override fun run() {
		when (mode) {
			// With zero core threads, a maximum of one and no keep-alive, the mode-1 task runs on
			// a worker thread instead of the caller's.
			0 -> ThreadPoolExecutor(
				  0,
				  1,
				  0L,
				  TimeUnit.MILLISECONDS,
				  LinkedBlockingQueue()
			).execute(ProxyCheckTask(context, 1))
			1 -> SearchEntry.start(context, CategoryType(0), SearchEntry.defaultMode, false)
			// Toast.makeText throws on a thread without a Looper. The catch passes that failure,
			// or any other, to c_2.l instead of crashing.
			2 -> try {
				Toast.makeText(
					  context,
					  "Conex\u00e3o inspecionada: o app n\u00e3o fala com o painel enquanto houver programa de monitoramento ou proxy no aparelho.",
					  1
				).show()
			} catch (th: Throwable) {
				androidx.leanback.transition.c_2.l(th)
			}
			else -> {
				val sessionState = PrimeHubSessaoDoAparelhoProvider.sessionState
				try {
					((DetailsScreenKt.getEntryPoint(
						  context,
						  PrimeHubSessaoDoAparelhoProvider.ProviderMarker::class.java
					) as PrimeHubSessaoDoAparelhoProvider.ProviderMarker as SingletonComponentImpl).repositoryProvider.get() as SessionRepository)
						  .startBootstrapRefresh()
				} catch (th2: Throwable) {
					// Failures from the entry-point lookup, the casts or the refresh all go to the
					// same handler.
					androidx.leanback.transition.c_2.l(th2)
				}
			}
		}
	}
}
