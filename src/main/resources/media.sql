CREATE TABLE media_video (
    wid VARCHAR(64) PRIMARY KEY,
    brand VARCHAR(32),
    title VARCHAR(255)
);

CREATE TABLE playlist (
    pid VARCHAR(64) PRIMARY KEY,
    brand VARCHAR(32),
    wid VARCHAR(64),
    status VARCHAR(32),
    video_cnt INT,
    last_update BIGINT
);

CREATE TABLE user_sign_app (
    uid VARCHAR(64),
    brand VARCHAR(32),
    last_update BIGINT,
    PRIMARY KEY (uid, brand)
);
