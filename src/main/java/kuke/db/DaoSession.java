/*
 * Gives one session its own copy of each table's DAO config and identity scope, taken from the map
 * DaoMaster registered. It builds the three DAOs on those copies and hands them out.
 */
package kuke.db;

import com.valbetia.bean.CacheTrack;
import com.valbetia.bean.LabelBean;
import com.valbetia.bean.PlayTrack;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cacheTrackDaoConfig;
    private final DaoConfig labelBeanDaoConfig;
    private final DaoConfig playTrackDaoConfig;

    private final CacheTrackDao cacheTrackDao;
    private final LabelBeanDao labelBeanDao;
    private final PlayTrackDao playTrackDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone keeps this session's identity scope apart from other sessions that share the
        // master's map. With IdentityScopeType.Session, loading the same key twice in one session
        // returns the same object.
        cacheTrackDaoConfig = daoConfigMap.get(CacheTrackDao.class).clone();
        cacheTrackDaoConfig.initIdentityScope(type);

        labelBeanDaoConfig = daoConfigMap.get(LabelBeanDao.class).clone();
        labelBeanDaoConfig.initIdentityScope(type);

        playTrackDaoConfig = daoConfigMap.get(PlayTrackDao.class).clone();
        playTrackDaoConfig.initIdentityScope(type);

        // Each DAO is built with this session, and registerDao then lets greenDAO find it by
        // entity class.
        cacheTrackDao = new CacheTrackDao(cacheTrackDaoConfig, this);
        labelBeanDao = new LabelBeanDao(labelBeanDaoConfig, this);
        playTrackDao = new PlayTrackDao(playTrackDaoConfig, this);

        registerDao(CacheTrack.class, cacheTrackDao);
        registerDao(LabelBean.class, labelBeanDao);
        registerDao(PlayTrack.class, playTrackDao);
    }
    
    /**
     * Empties the cached entities of all three DAOs, so the next load reads the rows from the
     * database again.
     */
    public void clear() {
        cacheTrackDaoConfig.clearIdentityScope();
        labelBeanDaoConfig.clearIdentityScope();
        playTrackDaoConfig.clearIdentityScope();
    }

    public CacheTrackDao getCacheTrackDao() {
        return cacheTrackDao;
    }

    public LabelBeanDao getLabelBeanDao() {
        return labelBeanDao;
    }

    public PlayTrackDao getPlayTrackDao() {
        return playTrackDao;
    }

}
