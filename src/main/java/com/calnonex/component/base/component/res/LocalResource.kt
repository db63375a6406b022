package com.calnonex.component.base.component.res

/**
 * A resource shipped with the app and copied to the local resource folder.
 */
class LocalResource : Resource()
