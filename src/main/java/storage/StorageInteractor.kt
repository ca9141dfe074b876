/*
 * Empty class with no members or supertype.
 */
package storage

class StorageInteractor
