/*
 * Stand-in for the console's user editor type: the console, which loads account pages, is the
 * host program and is not part of this project. Only the members that the account pages implement.
 */
package com.belrovio.management.client.ug;

/**
 * An account page that the user editor loads to add or remove one kind of account on a user entry.
 */
public interface IResourceEditorAccPage
{
    /** The object classes that mark an entry as holding this account. */
    String[] getAssociatedObjectClass();

    String getAccountDisplayName();

    void addAccount(ResourcePageObservable entry);

    void removeAccount(ResourcePageObservable entry);
}
