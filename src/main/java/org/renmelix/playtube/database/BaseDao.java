package org.renmelix.playtube.database;

import java.util.Collection;
import java.util.List;

/**
 * A dao that supports inserting, deleting and updating of items
 * @param <Entity> the type of the entity
 */
public interface BaseDao<Entity> {
    /**
     * insert returns the new row id. delete and update return the number of rows changed.
     */
    long insert(Entity entity);

    List<Long> insertAll(Collection<Entity> entities);

    int delete(Entity entity);

    int deleteAll(Collection<Entity> entities);

    int update(Entity entity);
}
