/*
 * Holds one HTTP result, the status code and the body text, through public fields or accessors.
 * The no-argument constructor leaves code 0 and null text, which is what invokeService returns on
 * failure.
 */
package app.dallevik.activity.util.httpcomponenets;

public class HttpResponse {
	//Atributos
	public int _responseCode;
	public String _responseText;
	
	//Métodos
	public HttpResponse() {		
	}
	
	public HttpResponse(int responseCode, String responseText) {
		set_responseCode(responseCode);
		set_responseText(responseText);
	}

	//Obtiene responseCode
	public int get_responseCode() {
		return _responseCode;
	}

	//Asigna responseCode
	public void set_responseCode(int responseCode) {
		this._responseCode = responseCode;
	}

	//Obtiene responseText
	public String get_responseText() {
		return _responseText;
	}

	//Asigna responseText
	public void set_responseText(String responseText) {
		this._responseText = responseText;
	}
}
