/*
 * Builds the productions row of the details screen from a title's production credits.
 * RefreshAccountCoroutine runs on the default dispatcher and returns catalogs, and each TMDB
 * company item in them is mapped to the display title of its catalog. For non-kids TV titles, up
 * to two networks are listed first. Up to four companies follow, chosen first from those with a
 * catalog and then, outside kids mode, from the rest. The row goes to updateIfCurrent inside
 * PrimaryFunction(2, ...).
 */
package app.details

import com.zenvaria.tv.data.model.AudienceType
import com.zenvaria.tv.data.model.CatalogKind
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.NetworkEntry
import com.zenvaria.tv.data.repository.PrimaryFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

private suspend fun DetailsViewModel.buildCatalogRows(
    id: Int,
    year: Int,
    mediaType: MediaType,
    targetMedia: MediaType,
    refKey: Ticket
) {
    // A null credits result returns without any update, while an empty credit set still sends an
    // empty row.
    val companyCredits = mediaRepository.fetchProductionCredits(id, mediaType) ?: return
    val kidsMode = kidsContentRepository.isProfileRestricted()
    // Cancellation is rethrown so the coroutine stops. Any other failure leaves no catalogs, and
    // every company is then treated as unmatched.
    val catalogs = try {
        withContext(Dispatchers.Default) { RefreshAccountCoroutine(this@buildCatalogRows) }
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Throwable) {
        emptyList()
    }

    val policy = if (kidsMode) AudienceType.KIDS else AudienceType.GENERAL
    // linkedMapOf with putIfAbsent keeps the first catalog in list order for each company, so if
    // catalogs A and B both list company 7, company 7 maps to A's title.
    val catalogStyleByCompanyId = linkedMapOf<Int, String>()
    catalogs
        .asSequence()
        .map { it.toPresentableCatalog(policy) }
        .forEach { catalog ->
            catalog.items
                .filter { item -> item.kind == CatalogKind.TMDB_COMPANY }
                .forEach { item ->
                    item.tmdbCompanyId?.let { companyId ->
                        catalogStyleByCompanyId.putIfAbsent(
                            companyId,
                            catalog.displayTitle()
                        )
                    }
                }
        }

    fun String.prettyCountry(): String = ProductionLabels.defaultCountryName(this)
    fun String.normalizeBrandKey(): String = ProductionLabels.normalize(this)

    val primaryEntries = when {
        companyCredits.isEmpty -> emptyList()
        else -> {
            val networks = if (kidsMode || mediaType != MediaType.TV) {
                emptyList()
            } else {
                companyCredits.tvEntries().take(2)
            }
            // Companies whose normalized name matches a shown network are dropped, so one brand is
            // not listed twice.
            val networkNameKeys = networks
                .map { it.name.normalizeBrandKey() }
                .toSet()
            val allCompanies = companyCredits.allEntries()
            fun NetworkEntry.matchesCatalogStyle(): Boolean =
                catalogStyleByCompanyId.containsKey(this.id)

            fun NetworkEntry.isNetworkDuplicate(): Boolean =
                name.normalizeBrandKey() in networkNameKeys

            val matchedCompanies = allCompanies
                .filterNot { it.isNetworkDuplicate() }
                .filter { it.matchesCatalogStyle() }
                .distinctBy { catalogStyleByCompanyId[it.id] }
                .take(4)
                .toMutableList()
            if (!kidsMode) {
                val extraCompanies = allCompanies
                    .filterNot { it.isNetworkDuplicate() }
                    .filterNot { it.matchesCatalogStyle() }
                    .let { candidates ->
                        candidates.filter { it.logoPath != null } + candidates.filter { it.logoPath == null }
                    }
                // Fill up to four slots; companies without a logo only take the first three
                for (company in extraCompanies) {
                    if (matchedCompanies.size >= 4) break
                    // With two matched companies, a logo-less candidate is added and the count
                    // becomes three. A further logo-less candidate is skipped, but a later one
                    // with a logo still takes the fourth slot.
                    if (company.logoPath == null && matchedCompanies.size >= 3) continue
                    matchedCompanies.add(company)
                }
            }

            // Networks come first in the list, followed by companies.
            networks.map { network ->
                ProductionEntry(
                    id = network.id,
                    name = network.name,
                    logoUrl = network.logoPath?.let { "https://image.tmdb.org/t/p/w300$it" },
                    subtitle = "Canal",
                    playbackHeroRefKey = "tmdb_network:${network.id}:${network.name.trim()}",
                    isNetwork = true
                )
            } + matchedCompanies
                .map { company ->
                    ProductionEntry(
                        id = company.id,
                        name = company.name,
                        logoUrl = company.logoPath?.let { "https://image.tmdb.org/t/p/w300$it" },
                        subtitle = company.originCountry?.prettyCountry() ?: "Produtora",
                        playbackHeroRefKey = catalogStyleByCompanyId[company.id]
                            ?: "tmdb_company:${company.id}:${company.name.trim()}",
                        isNetwork = false
                    )
                }
        }
    }
    updateIfCurrent(this, refKey, year, targetMedia, PrimaryFunction(2, primaryEntries))
}
