// Stand-in for AgentWeb (com.just.agentweb, not served): lets the app refuse permissions a page asks for.
package com.just.agentweb;

public interface PermissionInterceptor {

    /** @return true to refuse the permissions asked for by the page at url. */
    boolean intercept(String url, String[] permissions, String action);
}
