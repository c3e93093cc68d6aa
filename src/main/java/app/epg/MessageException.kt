package app.epg

// Exceção com mensagem; pode guardar a exceção original como causa
open class MessageException(cause: Exception?, message: String) : Exception(message, cause) {
}
