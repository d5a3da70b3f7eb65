package eu.zentadex.exceptions;

/**
 * Thrown when the credentials, such as the private key, cannot be used to sign.
 */
public class CredentialsException extends Exception {

	private static final long serialVersionUID = 1L;

	public CredentialsException(String message, Throwable cause) {
		super(message, cause);
	}
}
