package com.zenvaria.tv.data.repository

import app.sync3.CatalogAvailabilityRequest
import app.sync3.EvidenceUploader
import app.sync3.PrimeHubApi
import app.sync3.PrimeHubAvailabilityReference
import app.sync3.PrimeHubCatalogAvailabilityResponse
import kotlinx.coroutines.coroutineScope

/**
 * The two catalog-availability calls CatalogAvailabilityRepository makes on PrimeHubApi. Their
 * bodies are in the first commit as R8-outlined pieces of app/sync3: CatalogAvailabilityRequest
 * (POST "catalog-availability" with the references and the configuration signature; answers the
 * signature, index state and states by key) and EvidenceUploader (POST
 * "catalog-availability/evidence" with source_kind and the references). Both take the full
 * Authorization value, as PrimeHubApi sends the token as the header. Written here as extensions
 * that call those pieces.
 */
suspend fun PrimeHubApi.fetchCatalogAvailability(
    configurationSignature: String?,
    authorization: String,
    items: List<PrimeHubAvailabilityReference>,
): PrimeHubCatalogAvailabilityResponse =
    CatalogAvailabilityRequest(configurationSignature, this, authorization, items).send()

suspend fun PrimeHubApi.uploadAvailabilityEvidence(
    source: String,
    authorization: String,
    items: List<PrimeHubAvailabilityReference>,
) = coroutineScope { EvidenceUploader(source, authorization, items, this@uploadAvailabilityEvidence).invoke(this) }
