/*
 * Gives the access key string its own distinct type through an inline value class.
 */
package vet.inpulse.core.client.apis

@JvmInline
value class AccessToken(val accessKey: String)
