package app.playback2

/**
 * The AI model that translates subtitles, stored by name under the "subtitle_ai_model" setting
 * (LocalSettingsSnapshot.subtitleAiModel, AiKeyDialogContent, SettingsSyncCollector's
 * `AiSubtitleModel.valueOf(...)`). Only the model the callers name is here: GROQ_LLAMA_70B, the
 * default and the one AiSubtitles translates with (ParseResult's Groq chat completion endpoint).
 */
enum class AiSubtitleModel {
    GROQ_LLAMA_70B,
}
