/*
 * Runnable that converts the old and the new bookmark to table rows and passes both to the DAO's
 * updateBookmarked when run, with the old row first.
 */
package app.location;

import app.mapper.LocationTableMapper;

public final class UpdateBookmarkTask implements Runnable {
   public final LocationRepository repository;
   public final LocationBookmark oldItem;
   public final LocationBookmark newItem;

   public UpdateBookmarkTask(LocationRepository repository,
                      LocationBookmark oldItem,
                      LocationBookmark newItem) {
      this.repository = repository;
      this.oldItem = oldItem;
      this.newItem = newItem;
   }

   @Override
   public final void run() {
      repository.locationDao.updateBookmarked(LocationTableMapper.toTable(oldItem), LocationTableMapper.toTable(newItem));
   }
}
