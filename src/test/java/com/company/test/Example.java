/*
 * Runs the entities through the persistence unit "test": persists a Document with a property
 * change listener and a Child, changes the title in a transaction, reads both back in a new
 * EntityManager and prints their values, the events received and the Document's instance name.
 */
package com.company.test;

import com.company.test.entity.Child;
import com.company.test.entity.Document;
import com.haulmont.chile.core.model.utils.InstanceUtils;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class Example {

    public static void main(String[] args) {
        EntityManagerFactory factory = Persistence.createEntityManagerFactory("test");
        EntityManager em = factory.createEntityManager();
        Document document = new Document();
        document.addPropertyChangeListener(e -> System.out.println(
                "event: " + e.getPropertyName() + " " + e.getOldValue() + " -> " + e.getNewValue()));
        document.setTitle("Draft");
        Child child = new Child();
        child.setName("Anna");
        child.setChildName("Ben");
        em.getTransaction().begin();
        em.persist(document);
        em.persist(child);
        em.getTransaction().commit();

        em.getTransaction().begin();
        document.setTitle("Final");
        em.getTransaction().commit();
        em.close();

        em = factory.createEntityManager();
        document = em.find(Document.class, document._persistence_get("id"));
        child = em.find(Child.class, child._persistence_get("id"));
        System.out.println("document: " + document.getTitle() + ", child: " + child.getName() + ", "
                + child.getChildName() + ", instance name: " + InstanceUtils.getInstanceName(document));
        factory.close();
    }
}
