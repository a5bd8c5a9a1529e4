/*
 * When run, fails the held WebViewLoader with a LoadError of code 4 and the message "Web view
 * timed out."
 */
package app.consent;

public final class WebViewTimeoutTask implements Runnable {
    public final WebViewLoader webViewLoader;
    @Override
   public final void run() {
      this.webViewLoader.fail(new LoadError(4, "Web view timed out."));
   }

   public WebViewTimeoutTask(WebViewLoader webViewLoader) {
      this.webViewLoader = webViewLoader;
   }
}
