package oracle.sysman.omsca.framework;

/**
 * Receives the progress messages of a configuration run.
 */
public interface ProgressListener
{
  public void onProgress(String progressMsg);
}
