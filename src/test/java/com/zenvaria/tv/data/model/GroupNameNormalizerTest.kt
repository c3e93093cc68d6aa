/*
 * Checks group-name normalization on three inputs: the labels before the last colon are stripped,
 * star decorations are removed and doubled spaces collapsed, and an input with nothing left
 * becomes "Sem grupo".
 */
package com.zenvaria.tv.data.model

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GroupNameNormalizerTest {
    @Test
    fun stripsNestedChannelPrefixesAndFallsBackWhenNothingIsLeft() {
        assertEquals("Filmes", GroupNameNormalizer.normalizeGroupName("Canal - Canais: Filmes"))
        assertEquals("Esportes | HD", GroupNameNormalizer.normalizeGroupName("★ Esportes  | HD ★"))
        assertEquals("Sem grupo", GroupNameNormalizer.normalizeGroupName(" [] ★ "))
    }
}
