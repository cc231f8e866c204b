// Stand-in for the DCloud uni-app host: the webview of the page that calls the plug-in.
package io.dcloud.common.DHInterface;

public interface IWebview {
}
