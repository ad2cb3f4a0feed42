/*
 * Runnable that converts one bookmark to its table row and inserts it through the repository DAO
 * when run.
 */
package app.location;

import app.mapper.LocationTableMapper;

public final class InsertLocationTask implements Runnable {
   public final LocationRepository repository;
   public final LocationBookmark item;

   public InsertLocationTask(LocationRepository repository,
                      LocationBookmark item) {
      this.repository = repository;
      this.item = item;
   }

   @Override
   public final void run() {
      repository.locationDao.insert(LocationTableMapper.toTable(item));
   }
}
