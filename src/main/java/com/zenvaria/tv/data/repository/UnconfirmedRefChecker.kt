/*
 * Filters out the items already in the confirmed set, starts a requirement check for each
 * remaining item in the caller's scope, then passes the awaited results to wf.o_2.N.
 */
package com.zenvaria.tv.data.repository

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Runs the requirement check concurrently for every source ref that is not confirmed yet.
class UnconfirmedRefChecker(
    private val sourceRefs: Ref.ObjectRef<CatalogAvailabilityFilterResult>,
    private val confirmedRefs: HashSet<vf.l_2>,
    private val catalogRepository: CatalogRepository2,
    private val requirement: WesternCatalogAvailabilityRequirement
) : suspend (CoroutineScope) -> Any? {

    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        // Reads sourceRefs.element only when invoked. Each item is cast to vf.l_2, so a null or
        // differently typed item throws here.
        val pendingRefs = sourceRefs.element.items.filter { !confirmedRefs.contains(it as vf.l_2) }
        // Every Deferred starts before any is awaited, so the checks overlap. An empty pending
        // list gives an empty list.
        val checks = pendingRefs.map { ref ->
            scope.async(block = RequirementCheckContinuation(catalogRepository, ref as vf.l_2, requirement))
        }
        // awaitAll keeps the pendingRefs order. If any check fails, it throws and N is never
        // reached.
        return wf.o_2.N(checks.awaitAll())
    }
}
