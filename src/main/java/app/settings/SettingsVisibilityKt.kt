/*
 * Decides which settings and settings sections are shown. Each setting has an integer id:
 * settingKey maps ids to dotted policy paths, and settingIdsForSection lists the ids of each
 * section in display order. isSettingVisible and visibleSettingIds filter those ids against a
 * SettingsVisibilityContext, and isSectionVisible depends on visibleSettingIds, so a section
 * disappears once its filtered list is empty. The other helpers build hide-mode labels and
 * messages for stream qualities and decide whether the M3U setup step can be skipped.
 */
package app.settings

import app.epg.ContentEntry
import app.epg.HideMode
import com.zenvaria.tv.data.repository.IptvPlaylistEntry

/**
 * visibleSettingIds drops these ids unless the context reports a television interface.
 */
val advancedSettingIds = setOf(72, 13, 14, 34, 37, 38, 41, 42, 50, 22, 33)

/**
 * The order of checks matters. Id 18 always shows, and so does any id without a key, such as 32,
 * 33, 38, 56 or 57. Under an active policy only keys listed in editablePaths pass, so ids 65–69
 * and 74 can show under a policy even though they are hidden without one. Without a policy, a
 * missing legacyVisibility entry counts as visible.
 */
fun isSettingVisible(id: Int, tabId: SettingsVisibilityContext): Boolean {
  if (id == 18) return true
  val key = settingKey(id) ?: return true
  if (tabId.policyActive) return key in tabId.editablePaths
  if (id.qualityForCode() != null || id == 74) return false
  return tabId.legacyVisibility[key] ?: true
}

fun isSectionVisible(section: String, tabId: SettingsVisibilityContext): Boolean {
  if (section == "profiles" || section == "accounts") return true
  // Sources show when live TV is on or on-demand sources exist, whatever settings they hold.
  if (section == "sources") return tabId.liveTvEnabled || tabId.hasOnDemandSources
  // A category is shown only when it still has at least one visible setting.
  return section in SettingsCategories.tabCategories && visibleSettingIds(section, tabId).isNotEmpty()
}

/**
 * Maps ids 65–69 to their quality. isSettingVisible uses a non-null result to hide these ids when
 * no policy is active.
 */
fun Int.qualityForCode(): ContentEntry? = when (this) {
  65 -> ContentEntry.SD
  66 -> ContentEntry.HD
  67 -> ContentEntry.FULL_HD
  68 -> ContentEntry.UHD
  69 -> ContentEntry.H265
  else -> null
}

fun hideModeLabel(value: HideMode): String = when (value) {
  HideMode.SHOW -> "Mostrar"
  HideMode.HIDE_KEEP -> "Esconder, mantendo"
  HideMode.HIDE -> "Esconder sempre"
}

/**
 * value > hideMode compares the enum constants by declaration order. When value ranks higher, the
 * message describes the panel's own hiding and ignores hideMode; otherwise the text follows
 * hideMode, and SHOW falls to the else branch.
 */
fun buildHideMessage(entry: ContentEntry, hideMode: HideMode, value: HideMode): String = when {
  value > hideMode ->
    "O painel já esconde as versões em ${entry.label}" +
      if (value == HideMode.HIDE_KEEP) ", mantendo o canal que só existe nelas." else "."
  hideMode == HideMode.HIDE ->
    "Esconde as versões em ${entry.label}, inclusive o canal que só existe em ${entry.label}."
  hideMode == HideMode.HIDE_KEEP ->
    "Esconde as versões em ${entry.label}; o canal que só existe em ${entry.label} continua aparecendo."
  else -> "Mostra as versões em ${entry.label} dos canais."
}

fun canSkipM3uSetup(
  legacyM3uUrl: String,
  supportsOnDemandSources: Boolean,
  sources: List<IptvPlaylistEntry>,
): Boolean {
  // Without on-demand support this always returns true. With it, the result is true if any source
  // is both enabled and shown on demand. Otherwise it is false when any source exists or the
  // legacy URL is blank, so only an empty source list with a non-blank legacy URL still gives
  // true.
  if (supportsOnDemandSources) {
    val hasVisibleSource = sources.any { it.enabled && it.showInOnDemand }
    if (hasVisibleSource) return true
    if (sources.isNotEmpty() || legacyM3uUrl.isBlank()) return false
  }
  return true
}

fun settingKey(id: Int): String? = when (id) {
  0 -> "idioma_audio.idioma_app"
  1 -> "legendas.legenda_padrao"
  2 -> "legendas.idioma_secundario"
  3 -> "idioma_audio.audio_padrao"
  4 -> "legendas.tamanho"
  5 -> "legendas.cor"
  6 -> "legendas.posicao"
  7 -> "legendas.estilo"
  8 -> "legendas.legendas_estilizadas"
  9 -> "legendas.filtrar_por_idiomas"
  10 -> "reproducao.auto_play_proximo"
  11 -> "reproducao.buscar_fonte_automaticamente"
  12 -> "reproducao.qualidade_fonte_automatica"
  13 -> "reproducao.trailer_automatico"
  14 -> "reproducao.sons_trailer"
  15 -> "reproducao.corresponder_taxa_quadros"
  16 -> "reproducao.filtro_regex_qualidade"
  17 -> "interface.layout_cards"
  18 -> "interface.modo_interface"
  19 -> "perfis.pular_selecao"
  20 -> "interface.fundo_preto_oled"
  21 -> "interface.formato_relogio"
  22 -> "interface.mostrar_orcamento_home"
  23 -> "interface.desfoque_spoiler"
  24 -> "interface.cor_borda_icones"
  25 -> "rede.provedor_dns"
  26 -> "rede.mostrar_estatisticas_carregamento"
  27 -> "reproducao.aumento_volume"
  28 -> "legendas_ia.ativo"
  29 -> "legendas_ia.modelo"
  30 -> "legendas_ia.selecao_automatica"
  31 -> "legendas_ia.remover_texto_deficientes_auditivos"
  34 -> "reproducao.atraso_trailer"
  35 -> "rede.user_agent_customizado"
  37 -> "reproducao.exibicao_trailer"
  39 -> "interface.mostrar_nome_ano_home"
  40 -> "interface.sombras_texturas"
  41 -> "tv.abrir_direto_tv"
  42 -> "tv.abrir_tv_quick_zap"
  43 -> "tv.categorias_automaticas"
  44 -> "tv.exibir_listas_quick_zap"
  45 -> "tv.perfil_reproducao"
  46 -> "tv.unificar_canais_semelhantes"
  47 -> "tv.limite_bitrate_tv"
  48 -> "tv.rede_experimental_tv"
  49 -> "tv.cache_replay_catchup"
  50 -> "tv.tunneling_experimental"
  51 -> "tv.modo_estabilidade_tv"
  52 -> "tv.qualidade_padrao_box_fraca"
  53 -> "tv.troca_automatica_apos_falhas"
  // Ids 54 and 55 share one key, so a policy path or legacy entry for that key covers both.
  54, 55 -> "reproducao.modo_disponibilidade_fontes_catalogo"
  58 -> "tv.ativar_qualidade_inicial_canal"
  59 -> "tv.qualidade_inicial_canal"
  60 -> "tv.habilitar_jogos_futebol"
  61 -> "tv.exibir_apenas_jogos_com_fontes"
  62 -> "reproducao.avisos_conteudo"
  63 -> "tv.habilitar_jogos_futebol_home"
  64 -> "legendas.legenda_automatica"
  65 -> "tv.ocultar_resolucao_sd"
  66 -> "tv.ocultar_resolucao_hd"
  67 -> "tv.ocultar_resolucao_full_hd"
  68 -> "tv.ocultar_resolucao_4k"
  69 -> "tv.ocultar_resolucao_h265"
  70 -> "aplicativo.exibir_calendario"
  71 -> "aplicativo.alerta_conteudos_nao_lancados"
  72 -> "interface.barra_lateral_inicio"
  73 -> "reproducao.miniaturas_avanco"
  74 -> "interface.exibir_avaliacoes"
  75 -> "reproducao.series_nao_lancadas"
  else -> null
}

/**
 * List order is display order. An unknown section gives an empty list, and ids with no settingKey
 * entry can appear here.
 */
fun settingIdsForSection(section: String): List<Int> = when (section) {
  "playback" -> listOf(10, 11, 54, 55, 62, 75, 73, 12, 13, 37, 14, 34, 16, 15, 27)
  "subtitles" -> listOf(1, 2, 64, 4, 5, 6, 7, 8, 9)
  "appearance" -> listOf(17, 18, 20, 21, 24, 23, 22, 39, 40, 70, 71, 72, 74, 38)
  "tv" -> listOf(41, 42, 60, 61, 63, 43, 44, 46, 58, 59, 45, 47, 49, 50, 51, 52, 53, 65, 66, 67, 68, 69, 56, 57)
  "network" -> listOf(25, 26, 35)
  "ai_subtitles" -> listOf(28, 29, 30, 31,
                           32, 33)
  "language" -> listOf(0, 3)
  else -> emptyList()
}

fun visibleSettingIds(section: String, tabId: SettingsVisibilityContext): List<Int> {
  // With live TV off the tv section is empty, which makes isSectionVisible hide it.
  if (section == "tv" && !tabId.liveTvEnabled) return emptyList()
  return settingIdsForSection(section)
      .filter { isSettingVisible(it, tabId) }
      .filterNot { it == 57 && !tabId.adultPinConfigured }
      .filterNot { it in advancedSettingIds && !tabId.televisionInterface }
      .let { ids ->
        if (section == "ai_subtitles" && ids.none { it in 28..31 } && !tabId.subtitleAiEnabled) {
          ids.filterNot { it == 32 || it == 33 }
        } else {
          ids
        }
      }
}
