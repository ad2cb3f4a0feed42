/*
 * Runnable that converts one bookmark into its table row and passes it to the repository DAO's
 * deleteBookmarked when run.
 */
package app.location;

import app.mapper.LocationTableMapper;

public final class DeleteBookmarkTask implements Runnable {
   public final LocationRepository repository;
   public final LocationBookmark item;

   public DeleteBookmarkTask(LocationRepository repository,
                      LocationBookmark item) {
      this.repository = repository;
      this.item = item;
   }

   @Override
   public final void run() {
      repository.locationDao.deleteBookmarked(LocationTableMapper.toTable(item));
   }
}
