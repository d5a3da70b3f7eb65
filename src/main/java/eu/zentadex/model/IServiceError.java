package eu.zentadex.model;

/**
 * An error code of the service.
 */
public interface IServiceError {

	String code();

	/**
	 * True for codes that concern the certificate or the signature.
	 */
	boolean isSignatureProblem();
}
