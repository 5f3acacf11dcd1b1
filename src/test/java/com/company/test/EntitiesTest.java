/*
 * Runs each job of the entities through the persistence unit "test", as Example joins them.
 */
package com.company.test;

import com.company.test.entity.Child;
import com.company.test.entity.Document;
import com.haulmont.chile.core.model.utils.InstanceUtils;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.eclipse.persistence.config.QueryHints;
import org.eclipse.persistence.internal.sessions.ObjectChangeSet;
import org.eclipse.persistence.jpa.JpaHelper;
import org.eclipse.persistence.sessions.UnitOfWork;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Tests that persist Documents and Childs through the persistence unit "test", reload them after
 * emptying the shared cache, and check what their persistence behaviour yields: stored values and
 * queries, change sets that hold only real changes, one property change event per changed value,
 * loading of an attribute left out by a partial load, the instance name, and a clone stripped of
 * persistence state. Every test builds its own entities, and each gets a fresh random UUID id from
 * StandardEntity, so rows from other tests never collide. Loads go through fromDatabase after
 * persist so they read rows rather than cached objects.
 */
public class EntitiesTest {
    /**
     * One factory serves every test, so the shared cache that fromDatabase empties is common to
     * all of them.
     */
    private static final EntityManagerFactory factory = Persistence.createEntityManagerFactory("test");

    private static Document document(String title) {
        Document document = new Document();
        document.setTitle(title);
        return document;
    }

    private static Child child(String name, String childName) {
        Child child = new Child();
        child.setName(name);
        child.setChildName(childName);
        return child;
    }

    /**
     * Each call uses its own EntityManager and one transaction, so all the given entities are
     * committed together.
     */
    private static void persist(Object... entities) {
        EntityManager em = factory.createEntityManager();
        em.getTransaction().begin();
        for (Object entity : entities) {
            em.persist(entity);
        }
        em.getTransaction().commit();
        em.close();
    }

    // A new EntityManager over an emptied shared cache, so that entities come from the database
    private static EntityManager fromDatabase() {
        JpaHelper.getServerSession(factory).getIdentityMapAccessor().initializeAllIdentityMaps();
        return factory.createEntityManager();
    }

    @Test
    public void persistsAndLoads() {
        Document document = document("Persisted");
        Child child = child("Anna", "Ben");
        persist(document, child);

        EntityManager em = fromDatabase();
        // The literal "id" is interned, which _persistence_get needs because StandardEntity
        // compares attribute names by identity.
        assertEquals("Persisted", em.find(Document.class, document._persistence_get("id")).getTitle());
        Child loaded = em.find(Child.class, child._persistence_get("id"));
        assertEquals("Anna", loaded.getName());
        assertEquals("Ben", loaded.getChildName());
        assertEquals(1, em.createQuery("select d from test$Document d where d.title = :v")
                .setParameter("v", "Persisted").getResultList().size());
        assertEquals(1, em.createQuery("select c from test$Child c where c.childName = :v")
                .setParameter("v", "Ben").getResultList().size());
    }

    @Test
    public void tracksOnlyRealChanges() {
        Document document = document("Before");
        persist(document);

        EntityManager em = fromDatabase();
        em.getTransaction().begin();
        Document managed = em.find(Document.class, document._persistence_get("id"));
        UnitOfWork unitOfWork = em.unwrap(UnitOfWork.class);
        // Writing the value the entity already holds must leave no change set for it.
        managed.setTitle("Before");
        assertNull(unitOfWork.getCurrentChanges().getObjectChangeSetForClone(managed));
        managed.setTitle("After");
        ObjectChangeSet changes = (ObjectChangeSet) unitOfWork.getCurrentChanges().getObjectChangeSetForClone(managed);
        // After the real write the change set lists title alone.
        assertEquals("[title]", changes.getChangedAttributeNames().toString());
        em.getTransaction().commit();

        // Read again from an emptied cache, this shows the commit reached the database.
        assertEquals("After", fromDatabase().find(Document.class, document._persistence_get("id")).getTitle());
    }

    @Test
    public void raisesOneEventPerChange() {
        List<String> events = new ArrayList<>();
        PropertyChangeListener listener = e ->
                events.add(e.getPropertyName() + ": " + e.getOldValue() + " -> " + e.getNewValue());
        Document document = document("Old");
        Child child = child("Old name", "Old child");
        document.addPropertyChangeListener(listener);
        child.addPropertyChangeListener(listener);
        // The second pass writes the same values again, so the three expected events, one per
        // attribute in setter order, show that equal writes raise none.
        for (int i = 0; i < 2; i++) {
            document.setTitle("New");
            child.setName("New name");
            child.setChildName("New child");
        }
        assertEquals("[title: Old -> New, name: Old name -> New name, childName: Old child -> New child]",
                events.toString());
    }

    @Test
    public void loadsUnfetchedAttributeOnAccess() {
        Document document = document("Partial");
        persist(document);

        // Only id is in the fetch group, so title is reported unfetched yet getTitle still returns
        // the stored value.
        Document partial = loadOnlyId(document);
        assertFalse(partial._persistence_isAttributeFetched("title"));
        assertEquals("Partial", partial.getTitle());

        Document withoutSession = loadOnlyId(document);
        // Without a session the unfetched title cannot be loaded, and getTitle must throw
        // IllegalStateException.
        withoutSession._persistence_setSession(null);
        try {
            withoutSession.getTitle();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    private static Document loadOnlyId(Document document) {
        // The fetch group hint limits the load to id; fromDatabase keeps a fully loaded cached
        // copy from being returned instead.
        return fromDatabase().createQuery("select d from test$Document d where d.id = :id", Document.class)
                .setParameter("id", document._persistence_get("id"))
                .setHint(QueryHints.FETCH_GROUP_ATTRIBUTE, "id").getSingleResult();
    }

    @Test
    public void namesDocumentByTitle() {
        // The Document is never persisted, since the name is built from its title alone through
        // its NamePattern.
        assertEquals("Annual report", InstanceUtils.getInstanceName(document("Annual report")));
    }

    @Test
    public void detachesClone() {
        Child child = child("Cara", "Dan");
        persist(child);

        Child managed = fromDatabase().find(Child.class, child._persistence_get("id"));
        // A loaded entity carries a change tracking listener and primary key set by EclipseLink,
        // which the clone must lose.
        assertNotNull(managed._persistence_getPropertyChangeListener());
        assertNotNull(managed._persistence_getId());

        // The shallow clone copies every field, then _persistence_post_clone clears the
        // persistence state while the attribute values stay.
        Child clone = (Child) managed._persistence_shallow_clone();
        clone._persistence_post_clone();
        assertEquals("Cara", clone.getName());
        assertEquals("Dan", clone.getChildName());
        assertNull(clone._persistence_getPropertyChangeListener());
        assertNull(clone._persistence_getFetchGroup());
        assertNull(clone._persistence_getSession());
        assertNull(clone._persistence_getId());
    }
}
