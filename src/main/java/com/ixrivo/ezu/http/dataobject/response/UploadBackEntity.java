/*
 * Fieldless Gson target: any reply object parses into it, and nothing is kept.
 */
package com.ixrivo.ezu.http.dataobject.response;

public class UploadBackEntity {
}
