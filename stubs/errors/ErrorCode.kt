// Stand-in for the CAF FaceLiveness SDK's error codes (renamed errors.ErrorCode).
package errors

enum class ErrorCode { TOKEN_EXCEPTION }
