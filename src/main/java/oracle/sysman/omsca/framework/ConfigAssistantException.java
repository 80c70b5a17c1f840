package oracle.sysman.omsca.framework;

/**
 * Reports a failure of a config assistant step, with the exception that caused it.
 */
public class ConfigAssistantException extends Exception
{
  public ConfigAssistantException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
