/*
 * Returns a Post carrying params when crud equals "post" in any letter case, and otherwise a Get
 * that ignores params, with the given headers set on either.
 */
package com.zalrodor.contract.conectivity;

import com.zalrodor.provider.core.network.methods.Get;
import com.zalrodor.provider.core.network.methods.Method;
import com.zalrodor.provider.core.network.methods.Post;

import java.util.HashMap;
import java.util.Locale;

public class MethodBuilder {

    public static Method perform(String baseUrl, String crud, HashMap<String, String> headers, String params) {

        // Locale.ROOT keeps the case mapping independent of the device locale; a null crud throws.
        Method method = crud.toUpperCase(Locale.ROOT).equals("POST") ? new Post(baseUrl, params) : new Get(baseUrl);
        method.setHeader(headers);
        return method;
    }
}
