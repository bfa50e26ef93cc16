/*
 * Named group of communication entities with an address-book flag. The entities sit in one list
 * that callers can append to or insert into at a position, and getEntities hands back that same
 * list.
 */
package com.client.mycommunity.activity.core.communication;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯组列表类
 */

public class CommunicationGroup {

    private String groupName;

    private boolean hasAddressBook;

    private List<CommunicationEntity> entities;

    public CommunicationGroup(String groupName, boolean hasAddressBook, List<CommunicationEntity> list) {
        this.groupName = groupName;
        this.hasAddressBook = hasAddressBook;
        // A null list becomes a new empty ArrayList. Any other list is kept by reference, so adds
        // made here also change the caller's list.
        this.entities = (list == null ? new ArrayList<CommunicationEntity>() : list);
    }

    public CommunicationGroup(String groupName, boolean hasAddressBook) {
        this(groupName, hasAddressBook, null);
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean hasAddressBook() {
        return hasAddressBook;
    }

    public void addEntity(CommunicationEntity entity) {
        entities.add(entity);
    }

    public void addEntity(CommunicationEntity entity, int location) {
        // location must lie in 0..size or the list throws IndexOutOfBoundsException; with two
        // entities, 2 appends at the end and 3 throws.
        entities.add(location, entity);
    }

    public void addEntities(List<CommunicationEntity> entities) {
        this.entities.addAll(entities);
    }

    public void addEntities(List<CommunicationEntity> entities, int location) {
        this.entities.addAll(location, entities);
    }

    public List<CommunicationEntity> getEntities(){
        // Returns the live list, so changes made through it alter this group.
        return entities;
    }
}
