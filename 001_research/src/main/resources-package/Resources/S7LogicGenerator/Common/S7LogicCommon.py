# Helpers of the S7 logic templates.
from research.ch.cern.unicos.plugins.interfaces import APlugin


def reference(name, typeName, user):
    """The S7 reference of an instance (DB_<Rep>_All.<Rep>_SET.<name>), or None once reported when it can't be
    resolved."""
    plugin = APlugin.getPluginInterface()
    db = plugin.s7db_id(name, typeName)
    if db == "":
        plugin.writeErrorInUABLog("The S7 identifier of the %s instance %s, used by %s, can't be resolved."
                                  % (typeName, name, user))
        return None
    return db + name


class LogicTemplate:
    def initialize(self):
        self.plugin = APlugin.getPluginInterface()

    def check(self):
        pass

    def begin(self):
        pass

    def end(self):
        pass

    def shutdown(self):
        pass

    def writeFunction(self, name, title, statements):
        self.plugin.writeSiemensLogic("\n".join(["FUNCTION %s : VOID" % name, "TITLE = '%s'" % title, "BEGIN"]
                                                + statements + ["END_FUNCTION", ""]))
