/* Placeholder for the bundled cocos2d engine script that GameItemFragment serves in place of
   ".../cocos2d-js-min.bebbb.js"; the game page reads window.cc once it has loaded. */
window.cc = window.cc || { ENGINE_VERSION: "placeholder" };
