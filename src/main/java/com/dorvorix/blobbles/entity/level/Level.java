/*
 * Empty abstract base type; it declares no members or behaviour.
 */
package com.dorvorix.blobbles.entity.level;

public abstract class Level {
}
