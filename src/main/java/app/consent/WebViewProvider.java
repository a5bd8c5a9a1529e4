/*
 * Exposes a WebViewLoader through one accessor.
 */
package app.consent;

public interface WebViewProvider {
    WebViewLoader getWebViewLoader();
}
