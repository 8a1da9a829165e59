public class Constants {

	/**
	 * The privacy-policy address that the Info screen opens; it points at this machine.
	 */
	public static final String privacy_Policy = "http://localhost/privacy-policy.html";
}
