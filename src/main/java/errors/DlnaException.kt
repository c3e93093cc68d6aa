package errors

/**
 * A DLNA renderer refused or could not answer a control action. Thrown by app.cast.SoapRequest
 * with the message shown to the user (the renderer's errorDescription, its errorCode, or the HTTP
 * status); callers such as SoapRequestResult turn it into false.
 */
class DlnaException(message: String) : Exception(message)
