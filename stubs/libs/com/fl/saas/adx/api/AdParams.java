/* Stand-in for the FL ad SDK framework (com.fl.saas.adx), which no registry serves and which is not rebuilt: only the members the vendored com.fl.saas files call. */
package com.fl.saas.adx.api;

/** The load parameters of a placement; the vendored files only pass it on. */
public class AdParams {
}
