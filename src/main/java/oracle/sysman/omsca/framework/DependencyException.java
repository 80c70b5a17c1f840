package oracle.sysman.omsca.framework;

/**
 * An exception indicating a problem in the operation of the dependency graph utilities. 
 *
 */
public class DependencyException extends Exception {
	
	/**
	 * Carries only a message; cycle errors spell out the looping path in it.
	 */
	public DependencyException(String s){
		super(s);
	}

}
