package app.dallevik.activity.util.httpcomponenets;

/**
 * Describe el objeto de tranferencia devuelto por un servicio web.
 */
public class ServiceResponse {
	//Constantes
	public static final int RESPONSE_TYPE_XML = 0;
	/**
	 * _type is not checked against these values by the setter.
	 */
	public static final int RESPONSE_TYPE_JSON = 1;
	
	/**
	 * These names are never read by this class itself.
	 */
	public static final String SUCCESS = "success";
	public static final String ERROR = "error";
	public static final String ERROR_CODE = "code";
	public static final String MESSAGE = "message";
	public static final String TYPE = "type";
	public static final String EXTRAS = "extras";
	
	//Atributos
	public String _message;
	public int _errorCode;
	/**
	 * _hasError and _errorCode are set separately; nothing here keeps them consistent.
	 */
	public boolean _hasError;
	/**
	 * Untyped payload, so readers must cast it back to whatever was stored.
	 */
	public Object _extras;
	public int _type;
	
	//Métodos
	public ServiceResponse() {
		
	}
		
	//Obtiene el mensaje
	public String get_message() {
		return _message;
	}

	//Asigna el mensaje
	public void set_message(String message) {
		this._message = message;
	}

	//Obtiene el código de error
	public int get_errorCode() {
		return _errorCode;
	}

	//Asigna el código de error
	public void set_errorCode(int errorCode) {
		this._errorCode = errorCode;
	}

	//Obtiene si hay un error
	public boolean get_hasError() {
		return _hasError;
	}

	//Asigna si hay un error
	public void set_hasError(boolean hasError) {
		this._hasError = hasError;
	}
	
	//Obtiene los extras
	public Object get_extras() {
		return _extras;
	}

	//Asigna los extras
	public void set_extras(Object extras) {
		this._extras = extras;
	}
	
	//Obtiene el tipo
	public int get_type() {
		return _type;
	}
	
	//Asigna el tipo
	public void set_type(int type) {
		this._type = type;
	}	
}
