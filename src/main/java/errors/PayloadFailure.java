/*
 * Binds ApiResponse to VerificationError as its type argument and adds no members.
 */
package errors;

import app.model.error.ApiResponse;

public class PayloadFailure extends ApiResponse<VerificationError> {

}
