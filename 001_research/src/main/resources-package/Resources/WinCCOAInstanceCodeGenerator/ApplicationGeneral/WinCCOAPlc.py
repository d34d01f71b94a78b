# The PLC declaration of the application, as the PLC manager of WinCC OA reads it from the database file.
from research.ch.cern.unicos.plugins.interfaces import APlugin


def value(parameter):
    if parameter is None:
        return ""
    return parameter.getValue() or parameter.getDefaultValue() or ""


def declare(manufacturer, config, *recipeParameters):
    plugin = APlugin.getPluginInterface()
    plc = config.getPLCDeclarations().get(0)
    number = getattr(plc, "getPLCNumber", lambda: None)()
    plugin.writeDBHeader("# WinCC OA database file of the application %s" % plugin.getApplicationName())
    plugin.writeDBHeader("# Generated on %s by %s" % (plugin.getDate(), plugin.getId()))
    fields = ["PLCCONFIG", manufacturer, value(plc.getPLCName()), value(plc.getPLCType()), value(number)]
    plugin.writePlcDeclaration(";".join([unicode(field) for field in fields + list(recipeParameters)]))
