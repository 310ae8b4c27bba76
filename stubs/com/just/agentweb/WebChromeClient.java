// Stand-in for AgentWeb (com.just.agentweb), written from the app's callers: the chrome client the
// app extends; it keeps the platform's behaviour.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
